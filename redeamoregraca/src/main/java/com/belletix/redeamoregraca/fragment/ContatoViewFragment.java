/*
 * Shows a contact form and, when its button is tapped, packs the typed name, subject and message
 * into an email send intent offered through a chooser. The fields are read inside the click
 * handler, not when the view is built, so whatever text is in them at the moment of the tap is
 * what gets sent.
 */
package com.belletix.redeamoregraca.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.belletix.redeamoregraca.R;

public class ContatoViewFragment extends Fragment {

    private static final String ARG_SECTION_NUMBER = "section_number";

    private EditText name;
    private EditText assunto;
    private EditText messageClient;

    /**
     * Puts the section number in the argument bundle, which the framework keeps when it recreates
     * the fragment.
     */
    public static ContatoViewFragment newInstance(int sectionNumber) {
        ContatoViewFragment fragment = new ContatoViewFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_contato, container, false);

        name = (EditText) rootView.findViewById(R.id.editTextNome);
        assunto = (EditText) rootView.findViewById(R.id.editTextSubject);
        messageClient = (EditText) rootView.findViewById(R.id.editMessageBody);
        Button button = (Button) rootView.findViewById(R.id.sendEmail);

        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A fixed prefix is joined to the typed subject, so typing "Pedido" gives "Contato
                // via mobile - Pedido"; an empty field leaves only the prefix.
                final String subject = "Contato via mobile - " + assunto.getText().toString();
                // The sender's name goes on the first line and the typed body follows after a
                // newline.
                final String message = "Mensagem de " + name.getText().toString() + "\n" + messageClient.getText().toString();

                Intent email = new Intent(Intent.ACTION_SEND);
                // This MIME type narrows the chooser to apps that declare they handle email
                // messages.
                email.setType("message/rfc822");
                email.putExtra(Intent.EXTRA_EMAIL, new String[]{"contato@radio.example"});
                email.putExtra(Intent.EXTRA_SUBJECT, subject);
                email.putExtra(Intent.EXTRA_TEXT, message);
                try {
                    // If no app can take the intent, the exception is caught and a toast is shown
                    // instead of the fragment crashing.
                    startActivity(Intent.createChooser(email, "Enviar email..."));
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(getActivity(),
                            "No email client installed.", Toast.LENGTH_LONG)
                            .show();
                }
            }
        });

        return rootView;
    }
}
