/*
 * Builds a contact form whose send button packs the name, subject and message fields into an
 * ACTION_SEND email to a fixed recipient and hands it to a chooser, showing a toast when no app
 * can take it.
 */
package com.belletix.mmgp.fragment;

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

import com.belletix.mmgp.R;

public class ContatoViewFragment extends Fragment {
	/**
	 * The fragment argument representing the section number for a fragment.
	 */
	private static final String ARG_SECTION_NUMBER = "section_number";

	/**
	 * Bound in onCreateView and read only at click time, so the mail carries whatever the fields
	 * hold when the button is pressed.
	 */
	private EditText name;
    private EditText assunto;
    private EditText messageClient;

	public ContatoViewFragment() {
	}

	/**
	 * Returns a new instance of this fragment for the given section number.
	 */
	public static ContatoViewFragment newInstance(int sectionNumber) {
		ContatoViewFragment fragment = new ContatoViewFragment();
		Bundle args = new Bundle();
		args.putInt(ARG_SECTION_NUMBER, sectionNumber);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_contato, container, false);
		this.name = (EditText) rootView.findViewById(R.id.editTextNome);
        this.assunto = (EditText) rootView.findViewById(R.id.editTextSubject);
        this.messageClient = (EditText) rootView.findViewById(R.id.editMessageBody);

        Button button = (Button) rootView.findViewById(R.id.sendEmail);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For a subject field holding "Duvida" the subject becomes "Contato via mobile -
                // Duvida"; the body puts "Mensagem de" and the name on its first line and the
                // message below.
                String subject = "Contato via mobile - "+assunto.getText().toString();
                String message = "Mensagem de " + name.getText().toString() + "\n" + messageClient.getText().toString();
                Intent email = new Intent(Intent.ACTION_SEND);
                // The message/rfc822 type limits the chooser to apps that handle email.
                email.setType("message/rfc822");

                // TO
                email.putExtra(Intent.EXTRA_EMAIL, new String[]{"contato@portal.example"});

                // SUBJECT
                email.putExtra(Intent.EXTRA_SUBJECT, subject);
                // EMAIL BODY
                email.putExtra(Intent.EXTRA_TEXT, message);

                try {
                    // The chooser lets the user pick a mail app each time;
                    // ActivityNotFoundException is caught for devices where no app can handle the
                    // intent.
                    startActivity(Intent.createChooser(email, "Enviar email..."));
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(getActivity(), "No email client installed.", Toast.LENGTH_LONG).show();
                }
            }
        });

		return rootView;
	}

}
