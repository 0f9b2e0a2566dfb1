package com.belletix.quehino.fragment;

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

import com.belletix.quehino.R;

/**
 * A placeholder fragment containing a simple view.
 */
public class ContatoViewFragment extends Fragment {

	/**
	 * The fragment argument representing the section number for a
	 * fragment.
	 */
	private static final String ARG_SECTION_NUMBER = "section_number";

	//Declaracao dos componentes
	private EditText name, assunto, messageClient;

	/**
	 * The system recreates fragments through this public no-argument constructor, so it must stay.
	 */
	public ContatoViewFragment() {
	}

	/**
	 * Returns a new instance of this fragment for the given section
	 * number.
	 */
	public static ContatoViewFragment newInstance(int sectionNumber) {
		ContatoViewFragment fragment = new ContatoViewFragment();
		Bundle args = new Bundle();
		args.putInt(ARG_SECTION_NUMBER, sectionNumber);
		fragment.setArguments(args);
		return fragment;
	}

	/*
	 * (non-Javadoc)
	 * @see android.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		final View rootView = inflater.inflate(R.layout.fragment_contato, container, false);

		name = (EditText)rootView.findViewById(R.id.editTextNome);
		assunto = (EditText)rootView.findViewById(R.id.editTextSubject);
		messageClient = (EditText)rootView.findViewById(R.id.editMessageBody);

		Button button = (Button)rootView.findViewById(R.id.sendEmail);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// No field is checked. With empty inputs the subject is "Contato via mobile - "
				// and the body is "Mensagem de " followed by a line break.
				String subject = "Contato via mobile - " + assunto.getText().toString();
				String message = "Mensagem de " + name.getText().toString() + "\n" + messageClient.getText().toString();

				//Implemetacao a logica de envia de email
				Intent email = new Intent(Intent.ACTION_SEND);
				// The message/rfc822 type limits the chooser to apps that handle email messages.
				email.setType("message/rfc822");
				// EXTRA_EMAIL takes an array of addresses, not a single string.
				email.putExtra(Intent.EXTRA_EMAIL, new String[] { "contato@radio.example" });
				email.putExtra(Intent.EXTRA_SUBJECT, subject);
				email.putExtra(Intent.EXTRA_TEXT, message);

				try {
					// the user can choose the email client
					startActivity(Intent.createChooser(email, "Enviar email..."));

				} catch (ActivityNotFoundException ex) {
					// Thrown when no installed app accepts the send intent.
					Toast.makeText(getActivity(), "No email client installed.", Toast.LENGTH_LONG).show();
				}
			}
		});

		return rootView;

	}//onCreateView


}
