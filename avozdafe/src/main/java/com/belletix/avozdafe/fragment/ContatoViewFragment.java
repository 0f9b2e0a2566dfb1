/*
 * Builds a contact email from the name, subject and message fields and hands it to whichever email
 * app the user picks from a chooser.
 */
package com.belletix.avozdafe.fragment;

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

import com.belletix.avozdafe.R;

public class ContatoViewFragment extends Fragment {
	private static final String ARG_SECTION_NUMBER = "section_number";
	private EditText name, assunto, messageClient;

	public static ContatoViewFragment newInstance(int sectionNumber) {
		ContatoViewFragment fragment = new ContatoViewFragment();
		Bundle args = new Bundle();
		args.putInt(ARG_SECTION_NUMBER, sectionNumber);
		fragment.setArguments(args);
		return fragment;
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_contato, container, false);

		name = (EditText) rootView.findViewById(R.id.editTextNome);
		assunto = (EditText) rootView.findViewById(R.id.editTextSubject);
		messageClient = (EditText) rootView.findViewById(R.id.editMessageBody);

		Button button = (Button) rootView.findViewById(R.id.sendEmail);

		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Text is read at tap time. A subject field of Duvida yields "Contato via mobile -
				// Duvida", and empty fields just leave the fixed prefixes.
				String subject = "Contato via mobile - " + assunto.getText().toString();
				String message = "Mensagem de " +
						name.getText().toString() + "\n" + messageClient.getText().toString();

				Intent email = new Intent(Intent.ACTION_SEND);
				// The message/rfc822 type limits the chooser to apps that handle email.
				email.setType("message/rfc822");
				email.putExtra(Intent.EXTRA_EMAIL, new String[] { "contato@mail.example" });

				email.putExtra(Intent.EXTRA_SUBJECT, subject);

				email.putExtra(Intent.EXTRA_TEXT, message);

				try {
					// createChooser shows a picker on every tap; if no app can take the intent,
					// the exception below becomes a toast.
					startActivity(Intent.createChooser(email, "Enviar email..."));
				} catch (ActivityNotFoundException e) {
					Toast.makeText(getActivity(), "No email client installed.", Toast.LENGTH_LONG).show();
				}
			}
		});

		return rootView;
	}
}
